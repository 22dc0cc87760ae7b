/*
 * Runs a random walk with restart over a five-node path graph and shows each stored step of the
 * walk in a Swing window. visualizeRandomWalk builds the graph and starting scores, stores the
 * ISOM layout in a static field, runs the sparse walker and hands the list of score vectors to
 * buildFrame. A scroll bar under the graph view picks a step, and GraphVisualizer reads that
 * step's vector to colour and label every node, finding each node by its position in the walker's
 * vertex list. The layout field must be set before any GraphVisualizer is built, because its
 * constructor reads it.
 */
import de.gobics.marvis.utils.LoggingUtils;
import de.gobics.marvis.utils.RandomWalkWithRestart;
import de.gobics.marvis.utils.RandomWalkWithRestartSparse;

import edu.uci.ics.jung.algorithms.layout.ISOMLayout;
import edu.uci.ics.jung.graph.UndirectedSparseGraph;
import edu.uci.ics.jung.visualization.GraphZoomScrollPane;
import edu.uci.ics.jung.visualization.VisualizationViewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Paint;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;

import javax.swing.JFrame;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

import org.apache.commons.collections15.Transformer;

public class VisualizeRandomWalk {

    /**
     * Read by GraphVisualizer's constructor and passed to the viewer; it is null until
     * visualizeRandomWalk assigns it.
     */
    static ISOMLayout<Node, Edge> layout;
    /**
     * Handed to the walker unchanged through setRestartProbability.
     */
    static final double restart_probability = 0.8;

    public static void main(String[] s) {
        LoggingUtils.initLogger(Level.FINER);
        visualizeRandomWalk();
    }

    public static void visualizeRandomWalk() {
        Map<Node, Double> initials = new HashMap<Node, Double>();
        Graph graph = getGraph(initials);
        System.out.println(initials);

        layout = new ISOMLayout(graph);

        // Largest starting score, used later to scale node colours; with the values from getGraph
        // it is 1.0. An empty initials map would leave it at 0.
        double score_max = 0d;
        for (Double d : initials.values()) {
            if (d > score_max) {
                score_max = d;
            }
        }
        System.out.println(score_max);

        System.out.println("Sparse walker");
        RandomWalkWithRestart<Node, Edge> walker = new RandomWalkWithRestartSparse<Node, Edge>(graph);
        walker.setRestartProbability(restart_probability);
        LinkedList<double[]> scores = new LinkedList<double[]>();
        // The final result is appended after walk returns, so the last entry of scores is always
        // the final vector and the scroll bar's last position shows it.
        double[] result = walker.walk(initials, scores);
        scores.add(result);
        buildFrame("Sparse", graph, walker.getVertices(), scores, score_max);
    }

    private static void buildFrame(String type, Graph graph, List<Node> vertices, LinkedList<double[]> scores, double score_max) {
        final JFrame frame = new JFrame("Random Walk Visualizer - " + type);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setLayout(new BorderLayout());
        // The same scores list is shared with the viewer, so its size also sets the scroll bar
        // range below.
        final GraphVisualizer gv = new GraphVisualizer(graph, vertices, scores, score_max);
        frame.add(new GraphZoomScrollPane(gv), BorderLayout.CENTER);

        // The extent of 1 limits the value to max - 1, so max is the number of steps
        final JScrollBar pg = new JScrollBar(JScrollBar.HORIZONTAL, 0, 1, 0, scores.size());
        // Only the scroll value is forwarded; setStep clamps it to a valid index.
        pg.addAdjustmentListener(new AdjustmentListener() {

            @Override
            public void adjustmentValueChanged(AdjustmentEvent ae) {
                gv.setStep(pg.getValue());
            }
        });
        frame.add(pg, BorderLayout.PAGE_END);

        // Packing and showing the frame run on the Swing event thread.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                frame.pack();
                frame.setVisible(true);
            }
        });
    }

    /**
     * Fills initials as a side effect: node2 and node4 start at 1.0, node3 at 0.1, and node1 and
     * node5 are left out of the map.
     */
    private static Graph getGraph(Map<Node, Double> initials) {
        Graph graph = new Graph();
        Node n1 = new Node("node1");
        Node n2 = new Node("node2");
        Node n3 = new Node("node3");
        Node n4 = new Node("node4");
        Node n5 = new Node("node5");
        // The four edges chain the nodes into the path node1-node2-node3-node4-node5.
        graph.addEdge(n1, n2);
        graph.addEdge(n2, n3);
        graph.addEdge(n3, n4);
        graph.addEdge(n4, n5);
        initials.put(n2, 1d);
        initials.put(n3, 0.1d);
        initials.put(n4, 1d);
        return graph;
    }

    /**
     * Viewer whose fill and label transformers both read the score vector at current_step, so
     * changing the step changes every node's colour and text.
     */
    private static class GraphVisualizer extends VisualizationViewer<Node, Edge> {

        private final List<double[]> scores;
        private int current_step = 0;
        private final List<Node> vertices;

        public GraphVisualizer(Graph g, List<Node> vs, List<double[]> scs, final double score_max) {
            super(layout);
            vertices = vs;
            scores = scs;

            this.getRenderContext().setVertexFillPaintTransformer(new Transformer<Node, Paint>() {
                @Override
                public Paint transform(Node i) {
                    // Score arrays are indexed in the order of the walker's vertex list, matched
                    // here by id equality; a node missing from that list gives index -1 and an
                    // array index exception.
                    int idx = vertices.indexOf(i);
                    // Red and green stay at 1 and blue falls as the score rises: with score_max
                    // 1.0 a score of 1.0 gives blue 0 (yellow), 0.1 gives 0.9, and 0 gives white.
                    // Color rejects components outside 0 to 1, so shown scores must lie between 0
                    // and score_max, and score_max must be above 0.
                    return new Color(1f, 1f, (float) ((score_max - scores.get(current_step)[idx]) / score_max));
                }
            });
            this.getRenderContext().setVertexLabelTransformer(new Transformer<Node, String>() {
                @Override
                public String transform(Node i) {
                    int idx = vertices.indexOf(i);
                    return i.id + ": " + scores.get(current_step)[idx];
                }
            });
        }

        /**
         * Clamps step into 0 to scores.size()-1, so 7 with five vectors becomes 4 and -2 becomes
         * 0, then calls updateUI so the view is redrawn for the new step.
         */
        public void setStep(int step) {
            if (step < 0) {
                current_step = 0;
            } else if (step >= scores.size()) {
                current_step = scores.size() - 1;
            } else {
                current_step = step;
            }
            updateUI();
        }
    }

    private static class Graph extends UndirectedSparseGraph<Node, Edge> {

        public Graph() {
        }

        /**
         * Wraps the pair in a new Edge and calls the inherited three-argument addEdge.
         */
        public void addEdge(Node from, Node to) {
            addEdge(new Edge(from, to), from, to);
        }
    }

    /**
     * Equality, hashing and ordering all use id alone, so two Node objects with the same id count
     * as the same vertex in maps and in indexOf.
     */
    private static class Node implements Comparable<Node> {

        public final String id;

        public Node(String id) {
            this.id = id;
        }

        @Override
        public int compareTo(Node t) {
            return this.id.compareTo(t.id);
        }

        @Override
        public int hashCode() {
            int hash = 7;
            hash = 43 * hash + Objects.hashCode(this.id);
            return hash;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final Node other = (Node) obj;
            if (!Objects.equals(this.id, other.id)) {
                return false;
            }
            return true;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append(getClass().getSimpleName()).append("{");
            sb.append("id=").append(id);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Equality, hash and order use from and then to, so Edge(a, b) and Edge(b, a) are not equal
     * even though the graph is undirected.
     */
    private static class Edge implements Comparable<Edge> {

        private final Node from;
        private final Node to;

        public Edge(Node from, Node to) {
            this.from = from;
            this.to = to;
        }

        @Override
        public int compareTo(Edge t) {
            // Orders by the from node's id and breaks ties by the to node's id.
            int c = this.from.compareTo(t.from);
            return c != 0 ? c : this.to.compareTo(t.to);
        }

        @Override
        public int hashCode() {
            int hash = 5;
            hash = 11 * hash + Objects.hashCode(this.from);
            hash = 11 * hash + Objects.hashCode(this.to);
            return hash;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final Edge other = (Edge) obj;
            if (!Objects.equals(this.from, other.from)) {
                return false;
            }
            if (!Objects.equals(this.to, other.to)) {
                return false;
            }
            return true;
        }
    }
}
