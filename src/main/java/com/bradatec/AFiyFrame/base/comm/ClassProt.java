/*
 * Declares index-based getters that subclasses implement, returning the value at an index as a
 * String, int, List or Object.
 */
package com.bradatec.AFiyFrame.base.comm;

import java.util.List;

public abstract class ClassProt {
	public abstract String getString(int index);
	public abstract int getInt(int index);
	public abstract List getList(int index);
	public abstract Object getObject(int index);
}
