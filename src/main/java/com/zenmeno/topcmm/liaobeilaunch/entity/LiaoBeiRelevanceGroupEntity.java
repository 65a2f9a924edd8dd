/*
 * Carries group-association data, reported as the RELEVANCE_GROUP entity type, in one of two
 * shapes: user id, user name, group id and a refresh-state URL, or only an already associated room
 * hash.
 */
package com.zenmeno.topcmm.liaobeilaunch.entity;

import com.zenmeno.topcmm.liaobeilaunch.util.LiaoBeiDefinition;

public class LiaoBeiRelevanceGroupEntity extends BaseLiaoBeiEntity {

    private String refreshRelevanceGroupStateUrl;

    /**
     * relevance info list
     * */
    public Long groupId;
    public Long userId;
    public String userName;

    /**
     * already relevance roomHash
     * */
    public String roomHash = "";


    /**
     * The roomId argument is stored as groupId; roomHash stays the empty string in this shape.
     */
    public LiaoBeiRelevanceGroupEntity(Long userId , String userName , Long roomId, String refreshRelevanceGroupStateUrl) {
        this.userId = userId;
        this.userName = userName;
        this.groupId = roomId;
        this.refreshRelevanceGroupStateUrl = refreshRelevanceGroupStateUrl;
    }

    /**
     * This shape leaves the ids, the user name and the URL null.
     */
    public LiaoBeiRelevanceGroupEntity(String roomHash) {
        this.roomHash = roomHash;
    }

    public String getRefreshRelevanceGroupStateUrl() {
        return refreshRelevanceGroupStateUrl;
    }

    public String getRoomHash() {
        return roomHash;
    }

    public Long getGroupId() {
        return groupId;
    }

    public Long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public int getEntityType() {
        return LiaoBeiDefinition.LIAOBEI_ENTITY_TYPE_RELEVANCE_GROUP;
    }
}
