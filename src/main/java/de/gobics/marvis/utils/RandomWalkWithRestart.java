package de.gobics.marvis.utils;

import edu.uci.ics.jung.graph.Graph;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * A random walk with restart on a graph. Each iteration computes p' = (1 - r) * W p + r * p0,
 * where W hands each vertex's score in equal parts to its neighbours.
 */
public abstract class RandomWalkWithRestart<V, E> {

    private static final Logger logger = Logger.getLogger(RandomWalkWithRestart.class.getName());
    private static final double MAX_CHANGE = 1e-6;
    // Without restart, a walk on a bipartite graph swings back and forth for ever.
    private static final int MAX_ITERATIONS = 1000;
    protected final Graph<V, E> graph;
    private final List<V> vertices;
    private double restart_probability;

    public RandomWalkWithRestart(Graph<V, E> graph) {
        this.graph = graph;
        this.vertices = new ArrayList<V>(graph.getVertices());
    }

    /**
     * The order of the vertices that every score array uses.
     */
    public List<V> getVertices() {
        return vertices;
    }

    public void setRestartProbability(double restart_probability) {
        this.restart_probability = restart_probability;
    }

    /**
     * Returns W p: each vertex's score handed in equal parts to its neighbours.
     */
    protected abstract double[] step(double[] p);

    /**
     * Walks from the initial values, as given and 0 where missing, until no score changes by
     * more than MAX_CHANGE. The vector each iteration starts from is added to steps; the
     * returned last vector is not.
     */
    public double[] walk(Map<V, Double> initials, List<double[]> steps) {
        double[] p0 = new double[vertices.size()];
        for (int i = 0; i < p0.length; i++) {
            Double initial = initials.get(vertices.get(i));
            p0[i] = initial == null ? 0d : initial;
        }
        double[] p = p0;
        for (int iteration = 1; iteration <= MAX_ITERATIONS; iteration++) {
            steps.add(p);
            double[] next = step(p);
            double change = 0d;
            for (int i = 0; i < next.length; i++) {
                next[i] = (1 - restart_probability) * next[i] + restart_probability * p0[i];
                change = Math.max(change, Math.abs(next[i] - p[i]));
            }
            logger.finer("Iteration " + iteration + " changed the scores by up to " + change);
            p = next;
            if (change <= MAX_CHANGE) {
                break;
            }
        }
        return p;
    }
}
