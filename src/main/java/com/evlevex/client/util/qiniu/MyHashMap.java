/*
 * Extends HashMap with a list of its values in insertion order; put(key, value, true) places the
 * value at the front instead. Each put first removes the replaced value and one equal copy from
 * the list.
 */
package com.evlevex.client.util.qiniu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class MyHashMap<K, V> extends HashMap<K, V> {
	
	private List<V> mOrderedValues = new LinkedList<V>();
	
	public List<V> getOrderedValues() {
		return new ArrayList<V>(mOrderedValues);
	}
	
	/**
	 * Returns a copy without the first value equal to v: [a, b, c] with v = b gives [a, c].
	 */
	public List<V> getOrderedValues(V v) {
		final List<V> res = new LinkedList<V>(mOrderedValues);
		res.remove(v);
		return res;
	}
	
	public V put(K key, V value, boolean top) {
		final V old = get(key);
		mOrderedValues.remove(old);
		mOrderedValues.remove(value);
		if (top) {
			mOrderedValues.add(0, value);
		} else {
			mOrderedValues.add(value);
		}
		
		return super.put(key, value);
	}
	
	@Override
	public V put(K key, V value) {
		return put(key, value, false);
	}
	
	@Override
	public V remove(Object key) {
		final V value = super.remove(key);
		mOrderedValues.remove(value);
		return value;
	}
	
	@Override
	public void clear() {
		mOrderedValues.clear();
		super.clear();
	}
}
