/*
 * Shared constants: integer entity-type codes, one returned by each entity's getEntityType, and
 * string keys whose values spell their own names.
 */
package com.zenmeno.topcmm.liaobeilaunch.util;

public class LiaoBeiDefinition {

    /**
     * AUTH goes with LiaoBeiLaunchEntity, SHARE with LiaoBeiForwardEntity, RELEVANCE_GROUP with
     * LiaoBeiRelevanceGroupEntity and JOIN_GROUP with LiaoBeiJoinGroupEntity; the values must stay
     * distinct for the types to be told apart.
     */
    public static final int LIAOBEI_ENTITY_TYPE_AUTH = 0;
    public static final int LIAOBEI_ENTITY_TYPE_SHARE = 1;
    public static final int LIAOBEI_ENTITY_TYPE_RELEVANCE_GROUP = 2;
    public static final int LIAOBEI_ENTITY_TYPE_JOIN_GROUP = 3;

    /**
     * Keys match by their string value, so changing a value breaks any reader still using the old
     * text.
     */
    public static final String APP_ID = "APP_ID";

    public static final String THIRD_PARTY_USER_ID = "THIRD_PARTY_USER_ID";
    public static final String THIRD_PARTY_USER_NAME = "THIRD_PARTY_USER_NAME";
    public static final String THIRD_PARTY_GROUP_ID = "THIRD_PARTY_GROUP_ID";
    public static final String LAUNCH_TYPE = "LAUNCH_TYPE";
    public static final String PACKAGE_NAME = "PACKAGE_NAME";
    public static final String SIGNATURE = "SIGNATURE";

    public static final String LAUNCH_ACCESS_CODE = "LAUNCH_ACCESS_CODE";
    public static final String LAUNCH_RESULT_CODE = "LAUNCH_RESULT_CODE";
    public static final String LAUNCH_ACCESS_STATE = "LAUNCH_ACCESS_STATE";
    public static final String REFRESH_RELEVANCE_GROUP_STATE_URL = "REFRESH_RELEVANCE_GROUP_STATE_URL";

    public static final String TO_THIRD_PARTY_ROOM_HASH = "TO_THIRD_PARTY_ROOM_HASH";
    public static final String JOIN_GROUP_URL = "JOIN_GROUP_URL";

    // out intent params  for share
    public static final String INTENT_OUT_INTENT_TITLE = "INTENT_OUT_INTENT_TITLE";
    public static final String INTENT_OUT_INTENT_DESC = "INTENT_OUT_INTENT_DESC";
    public static final String INTENT_OUT_INTENT_LINK_URL = "INTENT_OUT_INTENT_LINK_URL";
    public static final String INTENT_OUT_INTENT_THUMBNAIL_URL = "INTENT_OUT_INTENT_THUMBNAIL_URL";
    public static final String INTENT_OUT_INTENT_TEXT = "INTENT_OUT_INTENT_TEXT";
    /**
     * The share image has two keys, one for the Uri form and one for the Bitmap form, in parallel
     * with the two shareImage overloads of the forward builder.
     */
    public static final String INTENT_OUT_INTENT_IMAGE = "INTENT_OUT_INTENT_IMAGE";
    public static final String INTENT_OUT_INTENT_IMAGE_BITMAP = "INTENT_OUT_INTENT_IMAGE_BITMAP";
}
