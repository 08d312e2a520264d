package com.evlevex.client.model.home;

/**
 * 首页 - 大师课
 */
public class Entity_MasterClass {
}
