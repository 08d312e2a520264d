/*
 * Empty class, marked deprecated, with no fields or methods.
 */
package com.evlevex.client.model.userCenter;

@Deprecated
public class Entity_GoldWords {
}
