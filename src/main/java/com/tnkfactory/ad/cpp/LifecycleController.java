/*
 * Acts as the Glide Lifecycle for a RequestManager built in the constructor, so all of one
 * screen's image loads share one manager. Glide registers its listeners through addListener. stop
 * then calls onDestroy on every registered listener, while pause and resume go straight to the
 * manager.
 */
package com.tnkfactory.ad.cpp;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The image loading of a screen's lists, through a Glide request manager whose lifecycle the
 * screen drives: pause() and resume() pause and resume its requests, stop() ends them.
 */
public class LifecycleController implements Lifecycle {
	private final List<LifecycleListener> listeners = new ArrayList<LifecycleListener>();
	private final RequestManager requestManager;

	public LifecycleController(Context context) {
		// The tree node reports no child managers, so pause and resume reach only this manager's
		// requests.
		RequestManagerTreeNode treeNode = Collections::emptySet;
		requestManager = new RequestManager(context, this, treeNode);
	}

	@Override
	public void addListener(LifecycleListener listener) {
		listeners.add(listener);
	}

	public void loadImage(String url, ImageView view) {
		requestManager.load(url).into(view);
	}

	public void pause() {
		requestManager.pauseRequests();
	}

	public void resume() {
		requestManager.resumeRequests();
	}

	public void stop() {
		// Loops over a copy, so listeners added while onDestroy runs don't disturb the loop.
		for (LifecycleListener listener : new ArrayList<LifecycleListener>(listeners)) {
			listener.onDestroy();
		}
	}
}
