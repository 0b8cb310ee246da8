package com.velberia.Interface;

public interface INotifyDataSetChanged {
	/**
	 * Receives an action code plus optional payload; KDMAdapter passes 1394 or 1395 with null and
	 * zeros.
	 */
	public void NotifyDataSetChanged(int action, Object pdate, int from,
			int pzise);
}
