/*
 * Holds a decoded geocoding reply, a list of Result entries plus a status string, and reduces it
 * to one comma-separated address line. getLocation reads only the first result, maps each address
 * component to its long name, and joins four levels in a fixed order.
 */
package cn.lorlalin.moplusand.common.message.iteminfo.location;

import java.util.HashMap;
import java.util.List;

public class LocationResult {

	private List<Result> results;
	
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<Result> getResults() {
		return results;
	}

	public void setResults(List<Result> results) {
		this.results = results;
	}

	/**
	 * Returns "country,administrative_area_level_1,locality,sublocality" from results.get(0). A
	 * missing level leaves an empty slot, so a result with only country "X" gives "X,,,". Null or
	 * empty results, a null first result or null components give "".
	 */
	public String getLocation() {
		String retStr = "";
		if (results != null && results.size() > 0){
	        Result result = results.get(0);
	        if (result != null){
	        	List<AddressComponents> address_Components = result.getAddress_components();
	        	if (address_Components != null){
	        		HashMap<String, String> localAddress = new HashMap<String, String>();
	        		for (int i=0; i < address_Components.size(); i++){
	        			// Keyed only by the first entry of getTypes(), so when two components
	        			// share that type the later one wins. A null long name is stored as "".
	        			localAddress.put(address_Components.get(i).getTypes()[0], address_Components.get(i).getLong_name() == null ? "" : address_Components.get(i).getLong_name());
	        		}
	        		retStr = (localAddress.get("country") == null ? "" : localAddress.get("country")) + "," +
	        				 (localAddress.get("administrative_area_level_1") == null ? "" : localAddress.get("administrative_area_level_1")) + "," +
	        				 (localAddress.get("locality") == null ? "" : localAddress.get("locality")) + "," +
	        				 (localAddress.get("sublocality") == null ? "" : localAddress.get("sublocality"));
	        		return retStr;
	        	}
	        }
		}
		return retStr;
	}
}
