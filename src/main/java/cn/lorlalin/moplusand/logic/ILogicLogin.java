/*
 * Declares login start and background service control, plus setters and getters for screen size,
 * own user id, client version and customer service id.
 */
package cn.lorlalin.moplusand.logic;

public interface ILogicLogin {
	


	public void logicStartLogin(int isRtryConnect);
	
	public void cancelRunningService();
	
	public void starRunningService();
	
	public void   setScreenwidth(int screenwidth);
	
	public void   setScreenheight(int screenheight);
	
	public void setnMyUserId(int nMyUserId);
	
	public void setClientVer(String clientVer);
	
	public String getVer();
	
	public void setnCustomerServiceId(int nCustomerServiceId);
	
	public int getCustomerServiceId();
}
