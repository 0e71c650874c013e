package com.zentaro.yxtools.protractor;

import android.hardware.Camera;

/**
 * Callback for autoFocus when its result is not needed; both success and failure are ignored.
 */
final class EmptyAutoFocusCallback implements Camera.AutoFocusCallback {
	@Override
	public final void onAutoFocus(boolean success, Camera camera) {
		// Nothing to do once focusing has finished.
	}
}
