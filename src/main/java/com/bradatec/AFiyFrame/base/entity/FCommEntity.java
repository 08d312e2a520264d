/*
 * Holds one value of any type for passing between fragments; value() returns it through an
 * unchecked cast, so a wrong type fails at the caller's assignment, not here.
 */
package com.bradatec.AFiyFrame.base.entity;

/**
 * Fragment 传递 Entity
 */
public class FCommEntity extends MyBaseEntity{
	protected Object value;

	public FCommEntity(Object value){
		this.value = value;
	}

	public <T> T value(){
		return (T) value;
	}
}
