/*
 * Contract for asking for the current user's id and whether a user is signed in.
 */
package com.example.compontservice.login;

public interface ILoginService {
	public int getLoginUserId();

	public boolean getLoginStatus();
}
