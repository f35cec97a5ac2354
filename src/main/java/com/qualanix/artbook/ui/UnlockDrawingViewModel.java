/*
 * Holds the comments fetched for a scene and the visibility values for the comments area, list
 * container and progress spinner, which UnlockDrawingActivity observes. getCommentsAndLikes starts
 * a download through OnlineHelperFunctions, shows the spinner while it runs and posts the list
 * when it arrives; the activity's list observer then hides the spinner.
 */
package com.qualanix.artbook.ui;

import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.qualanix.artbook.online.OnlineHelperFunctions;
import com.qualanix.artbook.online.graphql.GetCommentsForSceneQuery;

import java.util.List;

public class UnlockDrawingViewModel extends ViewModel {

    MutableLiveData<List<GetCommentsForSceneQuery.GetCommentsForScene>> commentsListData = new MutableLiveData<>();
    MutableLiveData<Integer> commentsProgressBar = new MutableLiveData<>();
    MutableLiveData<Integer> commentsAreaView = new MutableLiveData<>(View.GONE);
    MutableLiveData<Integer> commentsContainer = new MutableLiveData<>();

    /**
     * Set in the fetch callback on success or error; later calls then reuse the stored list
     * instead of downloading again.
     */
    boolean downloadCompleted = false;

    /**
     * postValue queues values for the main thread, so these helpers also work from the fetch
     * callback.
     */
    void showBusyAnimation() {
        commentsProgressBar.postValue(View.VISIBLE);
        commentsContainer.postValue(View.INVISIBLE);
    }

    void hideBusyAnimation() {
        commentsProgressBar.postValue(View.INVISIBLE);
        commentsContainer.postValue(View.VISIBLE);
    }

    void showCommentsArea() {
        commentsAreaView.postValue(View.VISIBLE);
    }

    void hideCommentsArea() {
        commentsAreaView.postValue(View.GONE);
    }

    public void getCommentsAndLikes(String sceneID) {
        if( downloadCompleted ) {
            // No stored list, as after an error, hides the whole area.
            if (commentsListData.getValue() == null)
                hideCommentsArea();
            else {
                showCommentsArea();
                hideBusyAnimation();
            }
            return;
        }

        showBusyAnimation();

        OnlineHelperFunctions.getInstance().getComments(sceneID, (comments, error) -> {
            downloadCompleted = true;

            // On error no list is posted and the whole area is hidden, spinner included.
            if (error != null) {
                hideCommentsArea();
                return;
            }

            commentsListData.postValue(comments);
        });
    }

}
