package org.cytador;

import com.github.joonasvali.naturalmouse.api.SystemCalls;

/**
 * What a {@link MousePath} moves in: screen size, cursor moves, sleeps and time.
 */
public interface MouseEnvironment extends SystemCalls {
}
