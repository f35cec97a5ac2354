package com.qualanix.artbook.online;

import com.qualanix.artbook.online.graphql.GetCommentsForSceneQuery;

import java.util.List;

/**
 * The comments of a scene, or null with an error text.
 */
public interface CommentsForSceneCallback {
    /**
     * A null list marks failure, so callers check it before use.
     */
    void onCompleted(List<GetCommentsForSceneQuery.GetCommentsForScene> comments, String error);
}
