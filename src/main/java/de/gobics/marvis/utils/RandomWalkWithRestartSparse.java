/*
 * Computes W p from each vertex's successor list: vertex i passes p[i] divided by its successor
 * count to every successor, so a vertex without successors passes nothing on. The constructor
 * fills index once, turning a neighbour back into its position in getVertices().
 */
package de.gobics.marvis.utils;

import edu.uci.ics.jung.graph.Graph;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Computes each step from the graph's neighbour lists instead of a full matrix.
 */
public class RandomWalkWithRestartSparse<V, E> extends RandomWalkWithRestart<V, E> {

    private final Map<V, Integer> index = new HashMap<V, Integer>();

    public RandomWalkWithRestartSparse(Graph<V, E> graph) {
        super(graph);
        List<V> vertices = getVertices();
        for (int i = 0; i < vertices.size(); i++) {
            index.put(vertices.get(i), i);
        }
    }

    @Override
    protected double[] step(double[] p) {
        double[] next = new double[p.length];
        List<V> vertices = getVertices();
        for (int i = 0; i < p.length; i++) {
            Collection<V> neighbours = graph.getSuccessors(vertices.get(i));
            for (V neighbour : neighbours) {
                // For a vertex with two neighbours and p[i] = 1, each neighbour gets 0.5.
                next[index.get(neighbour)] += p[i] / neighbours.size();
            }
        }
        return next;
    }
}
