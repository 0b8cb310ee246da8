package com.velberia.Interface;

public interface INotifyDataSetChanged extends com.velberia.interfaces.INotifyDataSetChanged {
	/**
	 * Receives an action code plus optional payload; KDMAdapter passes 1394 or 1395 with null and
	 * zeros.
	 */
	public void NotifyDataSetChanged(int action, Object pdate, int from,
			int pzise);

	/**
	 * The same call under the name com.velberia.interfaces uses (Res, KDMManage), so one listener
	 * serves both.
	 */
	@Override
	default void notifyDataSetChanged(int type, Object object, int arg1, int arg2) {
		NotifyDataSetChanged(type, object, arg1, arg2);
	}
}
