package videomedia.rainyphotovideo.Utils;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
	
	public final AppOpenManager appOpenManager;

	public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
		this.appOpenManager = appOpenManager;
	}

	@Override
	public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
		boolean hasLogger = logger != null;
		// Calls flagged onAny are ignored; only a direct ON_START reaches the manager.
		if (onAny) {
			return;
		}
		if (event == Lifecycle.Event.ON_START) {
			if (hasLogger) {
				// the logger records which methods already ran, so onStart is called once
				// (bit 1 marks onStart as already run).
				if (!logger.approveCall("onStart", 1)) {
					return;
				}
			}

			appOpenManager.onStart();
		}
	}
}
