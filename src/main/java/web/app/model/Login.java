/*
 * Bean carrying one login flag, which stays false until set.
 */
package web.app.model;

public class Login {
	private boolean isLogin = false;

	public boolean getIsLogin() {
		return isLogin;
	}
	public void setIsLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}
}
