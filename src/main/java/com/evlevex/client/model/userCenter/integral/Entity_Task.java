/*
 * Declares an empty class with no fields or methods, so each instance carries no data.
 */
package com.evlevex.client.model.userCenter.integral;

public class Entity_Task {
}
