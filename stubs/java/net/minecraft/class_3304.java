package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

/**
 * Stand-in for the client's reloadable resource manager (class_3304). It serves
 * {@code assets/<namespace>/<path>} from the classpath, and a reload runs every registered
 * listener in turn.
 */
public class class_3304 implements class_3300 {

    private final List<class_4013> listeners = new ArrayList<>();

    public void method_14477(class_4013 listener) {
        listeners.add(listener);
    }

    @Override
    public Optional<class_3298> method_14486(class_2960 id) {
        return Optional.ofNullable(class_3304.class.getClassLoader()
                .getResource("assets/" + id.namespace() + "/" + id.path())).map(class_3298::new);
    }

    /** Runs a reload; the returned future is done once every listener has run. */
    public CompletableFuture<Void> method_18232() {
        List.copyOf(listeners).forEach(listener -> listener.method_14491(this));
        return CompletableFuture.completedFuture(null);
    }
}
