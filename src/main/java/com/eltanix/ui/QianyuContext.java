/*
 * Gives QianyuInput a context object and a fallback keyword value for each request id.
 */
package com.eltanix.ui;

public interface QianyuContext 
{
	public Object getQianyuContext(int requestId);
	public int getQianyuKid(int requestId);
}
