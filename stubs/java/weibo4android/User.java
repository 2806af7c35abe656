// Stand-in for weibo4android.User (Sina Weibo account, see Weibo.java): the getters the app reads.
package weibo4android;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class User {
	private long id;
	private String screenName, location, description, profileImageURL, url;
	private int followersCount, friendsCount, statusesCount, favouritesCount;
	private boolean verified;
	private Date createdAt;

	User(JSONObject json) throws WeiboException {
		try {
			id = json.getLong("id");
			screenName = json.getString("screen_name");
			location = json.getString("location");
			description = json.getString("description");
			profileImageURL = json.getString("profile_image_url");
			url = json.getString("url");
			followersCount = json.getInt("followers_count");
			friendsCount = json.getInt("friends_count");
			statusesCount = json.getInt("statuses_count");
			favouritesCount = json.getInt("favourites_count");
			verified = json.getBoolean("verified");
			createdAt = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).parse(json.getString("created_at"));
		} catch (Exception e) {
			throw new WeiboException(e);
		}
	}

	public long getId() { return id; }
	public String getScreenName() { return screenName; }
	public String getLocation() { return location; }
	public String getDescription() { return description; }
	public String getProfileImageURL() { return profileImageURL; }
	public String getURL() { return url; }
	public int getFollowersCount() { return followersCount; }
	public int getFriendsCount() { return friendsCount; }
	public int getStatusesCount() { return statusesCount; }
	public int getFavouritesCount() { return favouritesCount; }
	public boolean isVerified() { return verified; }
	public Date getCreatedAt() { return createdAt; }
}
