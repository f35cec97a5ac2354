/*
 * Bottom sheet offering report or block for one comment row. Report starts ReportReasonActivity
 * with the row's arguments plus a comment-report flag, launched through the comments adapter's
 * _reportStartForResult; block stores the author as blocked and refilters the list with a redraw.
 * Either action dismisses the sheet afterwards.
 */
package com.qualanix.artbook.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.qualanix.artbook.Constants;
import com.qualanix.artbook.R;
import com.qualanix.artbook.databinding.BottomReportSheetBinding;
import com.qualanix.artbook.online.OnlineHelperFunctions;

/**
 * Options for another user's comment: report it (with a reason) or block its author. The
 * arguments are the row's (CommentLineView.getArguments); the comments list is the activity's
 * commentsRecyclerView.
 */
public class ExpandedBottomSheet extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BottomReportSheetBinding binding = BottomReportSheetBinding.inflate(inflater, container, false);
        binding.reportLinearLayout.setOnClickListener(v -> reportComment());
        binding.blockLinearLayout.setOnClickListener(v -> blockUser());
        return binding.getRoot();
    }

    /**
     * Looked up through the host activity's views on each call; it needs commentsRecyclerView
     * present with a CommentsRecyclerViewAdapter set, or the cast or the call fails.
     */
    CommentsRecyclerViewAdapter commentsAdapter() {
        RecyclerView commentsRecyclerView = requireActivity().findViewById(R.id.commentsRecyclerView);
        return (CommentsRecyclerViewAdapter) commentsRecyclerView.getAdapter();
    }

    void reportComment() {
        Intent intent = new Intent(requireContext(), ReportReasonActivity.class);
        intent.putExtras(requireArguments());
        intent.putExtra(Constants.kCommentReport, true);
        commentsAdapter()._reportStartForResult.launch(intent);
        dismiss();
    }

    void blockUser() {
        // The author's id comes from the row's arguments under kUserID.
        OnlineHelperFunctions.getInstance().blockUser(requireArguments().getString(Constants.kUserID));
        commentsAdapter().updateVisibility(true);
        dismiss();
    }
}
