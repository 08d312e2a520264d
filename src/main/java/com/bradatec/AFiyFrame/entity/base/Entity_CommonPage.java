/*
 * Base for paged response entities, holding one shared page-info object behind plain accessors.
 */
package com.bradatec.AFiyFrame.entity.base;

public class Entity_CommonPage{

    protected Entity_PageInfo pageInfo;

    public Entity_PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo( Entity_PageInfo pageInfo ) {
        this.pageInfo = pageInfo;
    }

}
