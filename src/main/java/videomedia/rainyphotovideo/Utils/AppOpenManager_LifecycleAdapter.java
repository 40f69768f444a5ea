package videomedia.rainyphotovideo.Utils;

import b.p.d_2;
import b.p.e_2;
import b.p.i_2;
import b.p.n;

public class AppOpenManager_LifecycleAdapter implements d_2 {
	
	public final AppOpenManager appOpenManager;

	public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
		this.appOpenManager = appOpenManager;
	}

	@Override
	public void a(i_2 source, e_2.a_2 event, boolean onAny, n logger) {
		boolean hasLogger = logger != null;
		// Calls flagged onAny are ignored; only a direct ON_START reaches the manager.
		if (onAny) {
			return;
		}
		if (event == e_2.a_2.ON_START) {
			if (hasLogger) {
				// the logger records which methods already ran, so onStart is called once
				Integer previous = logger.a.get("onStart");
				int mask = previous != null ? previous : 0;
				// Bit 1 marks onStart as already run.
				boolean alreadyCalled = (mask & 1) != 0;
				logger.a.put("onStart", mask | 1);
				if (alreadyCalled) {
					return;
				}
			}
			appOpenManager.onStart();
		}
	}
}
