/*
 * Carries the URL used to join a group and reports the JOIN_GROUP entity type; the no-argument
 * constructor leaves that URL null.
 */
package com.zenmeno.topcmm.liaobeilaunch.entity;

import com.zenmeno.topcmm.liaobeilaunch.util.LiaoBeiDefinition;

public class LiaoBeiJoinGroupEntity extends BaseLiaoBeiEntity {

    private String joinUrl;

    public LiaoBeiJoinGroupEntity(String joinUrl) {
        this.joinUrl = joinUrl;
    }

    public LiaoBeiJoinGroupEntity() {

    }

    @Override
    public int getEntityType() {
        return LiaoBeiDefinition.LIAOBEI_ENTITY_TYPE_JOIN_GROUP;
    }

    public String getJoinUrl() {
        return joinUrl;
    }
}
