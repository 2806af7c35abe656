package cn.lorlalin.moplusand.common.message.iteminfo.location.cellid;

import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/*
 * 获取基站定位请求工具类
 */
public class LocationTools {
	/**
	 * Posts the request as JSON and parses the reply. Returns null when connecting or reading
	 * fails, and a null request sends an empty body.
	 */
	public static LocationResponseMessage getLocation(LocationRequestMessage locareq){
		byte[] postData;
		if(locareq == null)
			postData = new byte[0];
		else{
			// getBytes uses the platform default charset.
			postData = locareq.toString().getBytes();
		}
		
		LocationResponseMessage locaresp = null;
		HttpURLConnection  connection = null;
		try{
			//发送post请求
			URL url = new URL("http://www.google.com/loc/json");
			connection = (HttpURLConnection)url.openConnection();

			//制作请求头
			connection.setRequestProperty("HOST", "www.google.com");
			connection.setRequestProperty("Accept", "image/gif,image/x-xbitmap,application/json,*/*");
			connection.setRequestProperty("Content-Type", "application/json"); 
			connection.setRequestProperty("Content-Length", "" + postData.length);
			connection.setDoOutput(true);
			connection.getOutputStream().write(postData);
			
			//处理返回数组
			InputStream in = connection.getInputStream();
			// Reads the reply in chunks of at most 128 bytes into one buffer, doubled whenever
			// the next chunk would not fit; offset counts the bytes received so far.
			byte[] bytes = new byte[1024];
			int offset = 0;
			while (true) {
				if (offset + 128 > bytes.length)
					bytes = Arrays.copyOf(bytes, bytes.length * 2);
				int len = in.read(bytes, offset, 128);
				if (len == -1) {
					break;
				}
				offset += len;
			}
			byte[] byteRecv = new byte[offset];
			System.arraycopy(bytes, 0, byteRecv, 0, offset);
			String str = new String(byteRecv, "utf8");
			locaresp = new LocationResponseMessage(str);
			
		}catch (Exception e) {
			ProtocalUtilsBundles.log("catch exception in  LocationTools.getLocation ", e);
		}finally {
			// Disconnecting closes the connection with its streams, on success and failure alike.
			if(connection != null)
				connection.disconnect();
		}
		return locaresp;
	}
	
}
