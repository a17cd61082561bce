// Stand-in for CameraX (androidx.camera, not served): hands frames to an analyzer on its executor,
// dropping frames while the analyzer is busy (keep only latest).
package androidx.camera.core;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;

    private Executor executor;
    private Analyzer analyzer;
    private final AtomicBoolean busy = new AtomicBoolean(false);

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public void clearAnalyzer() {
        analyzer = null;
    }

    /** Called by the bound camera for each frame; the frame is closed by the analyzer. */
    void offer(ImageProxy frame) {
        Analyzer a = analyzer;
        Executor e = executor;
        if (a == null || e == null || !busy.compareAndSet(false, true)) {
            return;
        }
        try {
            e.execute(() -> {
                try {
                    a.analyze(frame);
                } finally {
                    busy.set(false);
                }
            });
        } catch (RuntimeException rejected) {
            busy.set(false);
        }
    }

    public static class Builder {
        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
