/*
 * Fallback login service that reports no signed-in user: id -1 and status false.
 */
package com.example.compontservice.login;

public class DefultLoginService implements ILoginService{
	@Override
	public int getLoginUserId() {
		return -1;
	}

	@Override
	public boolean getLoginStatus() {
		return false;
	}
}
