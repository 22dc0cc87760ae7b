/*
 * Checks the walk through the sparse walker on small undirected graphs, and checks initLogger. The
 * fixed-point assertions restate p = 0.5 W p + 0.5 p0 for each vertex.
 */
package de.gobics.marvis.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import edu.uci.ics.jung.graph.UndirectedSparseGraph;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.junit.Test;

public class RandomWalkWithRestartTest {

    @Test
    public void walkStartsAtInitialsAndEndsAtFixedPoint() {
        // b - a - c, and d without neighbours
        UndirectedSparseGraph<String, Integer> graph = new UndirectedSparseGraph<String, Integer>();
        graph.addEdge(1, "a", "b");
        graph.addEdge(2, "a", "c");
        // d has no neighbours, so each step drops its score and only the restart keeps it: p[d] =
        // 0.5 * 1 = 0.5.
        graph.addVertex("d");
        RandomWalkWithRestart<String, Integer> walker = new RandomWalkWithRestartSparse<String, Integer>(graph);
        walker.setRestartProbability(0.5);
        Map<String, Double> initials = new HashMap<String, Double>();
        initials.put("b", 2d);
        initials.put("d", 1d);
        List<double[]> steps = new ArrayList<double[]>();
        double[] p = walker.walk(initials, steps);

        List<String> vertices = walker.getVertices();
        // Positions come from getVertices, which fixes the order of every score array.
        int a = vertices.indexOf("a"), b = vertices.indexOf("b"), c = vertices.indexOf("c"), d = vertices.indexOf("d");
        assertEquals(2d, steps.get(0)[b], 0d);
        assertEquals(0d, steps.get(0)[a], 0d);
        assertNotSame(p, steps.get(steps.size() - 1));
        // b and c each have only a as neighbour and hand it their whole score; a has no initial
        // value.
        assertEquals(0.5 * (p[b] + p[c]), p[a], 1e-5);
        // b gets half of a's score plus the restart share 0.5 * 2.
        assertEquals(0.5 * p[a] / 2 + 0.5 * 2, p[b], 1e-5);
        assertEquals(0.5 * p[a] / 2, p[c], 1e-5);
        assertEquals(0.5, p[d], 1e-5);
    }

    @Test(timeout = 10000)
    public void walkWithoutRestartOnBipartiteGraphStops() {
        // The restart probability is never set and stays 0, so the score jumps between a and b,
        // [1, 0] then [0, 1], the change stays 1, and only MAX_ITERATIONS ends the walk.
        UndirectedSparseGraph<String, Integer> graph = new UndirectedSparseGraph<String, Integer>();
        graph.addEdge(1, "a", "b");
        RandomWalkWithRestart<String, Integer> walker = new RandomWalkWithRestartSparse<String, Integer>(graph);
        Map<String, Double> initials = new HashMap<String, Double>();
        initials.put("a", 1d);
        List<double[]> steps = new ArrayList<double[]>();
        double[] p = walker.walk(initials, steps);
        assertTrue(steps.size() > 2);
        // Each step moves the whole score, so the sum stays exactly 1.
        assertEquals(1d, p[0] + p[1], 0d);
    }

    @Test
    public void initLoggerOpensProjectLoggersOnly() {
        Level root = Logger.getLogger("").getLevel();
        LoggingUtils.initLogger(Level.FINER);
        assertTrue(Logger.getLogger(RandomWalkWithRestart.class.getName()).isLoggable(Level.FINER));
        // Holds only while the level java.awt inherits from the root is coarser than FINER.
        assertFalse(Logger.getLogger("java.awt").isLoggable(Level.FINER));
        assertEquals(root, Logger.getLogger("").getLevel());
    }
}
