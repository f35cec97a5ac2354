/*
 * Backs a RecyclerView with the comment rows of one scene. The full list stays in _comments, and
 * updateVisibility copies the rows to show into _visibleComments, which alone drives getItemCount
 * and onBindViewHolder, so positions index the filtered list. Each row is a CommentLineView built
 * with the user-report launcher; the comment-report launcher is read from this adapter by
 * ExpandedBottomSheet.
 */
package com.qualanix.artbook.ui;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qualanix.artbook.online.OnlineHelperFunctions;
import com.qualanix.artbook.online.graphql.GetCommentsForSceneQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of one scene, one CommentLineView per row. Empty comments (a grade only) and
 * comments of blocked users are left out.
 */
public class CommentsRecyclerViewAdapter extends RecyclerView.Adapter<CommentsRecyclerViewAdapter.ViewHolder> {

    final List<GetCommentsForSceneQuery.GetCommentsForScene> _comments;
    /**
     * Replaced by a new list on each filter pass; empty until the constructor's pass.
     */
    List<GetCommentsForSceneQuery.GetCommentsForScene> _visibleComments = new ArrayList<>();
    final String _sceneID;
    final FragmentActivity _activity;
    final ActivityResultLauncher<Intent> _reportUserStartForResult;
    /**
     * Started by the report sheet of a row (ExpandedBottomSheet) for the report-reason screen.
     */
    final ActivityResultLauncher<Intent> _reportStartForResult;

    public CommentsRecyclerViewAdapter(List<GetCommentsForSceneQuery.GetCommentsForScene> comments, String sceneID,
                                       FragmentActivity activity,
                                       ActivityResultLauncher<Intent> reportUserStartForResult,
                                       ActivityResultLauncher<Intent> reportStartForResult) {
        _comments = comments;
        _sceneID = sceneID;
        _activity = activity;
        _reportUserStartForResult = reportUserStartForResult;
        _reportStartForResult = reportStartForResult;
        // Fills the visible list before any row is bound, so no notify is sent.
        updateVisibility(false);
    }

    /**
     * Picks the rows again, e.g. after a user was blocked; notify redraws the list.
     */
    public void updateVisibility(boolean notify) {
        List<GetCommentsForSceneQuery.GetCommentsForScene> visible = new ArrayList<>();
        for (var comment : _comments) {
            // E.g. three comments, one grade-only with empty text and one by a blocked username,
            // leave one row.
            if (!comment.getComment().isEmpty() &&
                !OnlineHelperFunctions.getInstance().isUserBlocked(comment.getUsername()))
                visible.add(comment);
        }
        _visibleComments = visible;
        // The whole data set is reported changed, since filtering can drop rows anywhere in the
        // list.
        if (notify)
            notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are created without data; onBindViewHolder fills them when bound.
        CommentLineView view = new CommentLineView(_activity, _reportUserStartForResult);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position counts rows of the filtered list, not of _comments.
        var comment = _visibleComments.get(position);
        holder.lineView.setData(comment.getAvatar(), comment.getNickName(), comment.getComment(), comment.getUsername(), _sceneID);
    }

    @Override
    public int getItemCount() {
        return _visibleComments.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CommentLineView lineView;

        ViewHolder(CommentLineView view) {
            super(view);
            lineView = view;
        }
    }
}
