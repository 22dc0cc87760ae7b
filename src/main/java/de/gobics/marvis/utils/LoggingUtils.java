package de.gobics.marvis.utils;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LoggingUtils {

    /**
     * Held here because java.util.logging keeps loggers only weakly, and a collected logger
     * would lose its level.
     */
    private static final Logger logger = Logger.getLogger("de.gobics");

    /**
     * Lets this project's records at level and above reach the console. The root logger's own
     * level stays, so other libraries keep logging at their usual level.
     */
    public static void initLogger(Level level) {
        logger.setLevel(level);
        for (Handler handler : Logger.getLogger("").getHandlers()) {
            handler.setLevel(level);
        }
    }
}
