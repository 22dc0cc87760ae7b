/*
 * Opens the random walk visualizer, takes the last frame as its window and moves the step scroll
 * bar to read the vertex labels at the first and the last positions. Each label reads "name:
 * score", so sorting lines them up by vertex name.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import edu.uci.ics.jung.visualization.VisualizationViewer;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.swing.JFrame;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;
import org.apache.commons.collections15.Transformer;
import org.junit.Test;

public class VisualizeRandomWalkTest {

    @Test
    public void windowStepsFromInitialValuesToResult() throws Exception {
        VisualizeRandomWalk.visualizeRandomWalk();
        // An empty task run with invokeAndWait returns only after events queued earlier on the
        // event dispatch thread, such as building the window, have run.
        SwingUtilities.invokeAndWait(() -> { });
        JFrame frame = (JFrame) Frame.getFrames()[Frame.getFrames().length - 1];
        assertEquals("Random Walk Visualizer - Sparse", frame.getTitle());
        // The viewer sits inside the content pane's first component, and the step scroll bar is
        // its second component.
        JScrollBar steps = (JScrollBar) frame.getContentPane().getComponent(1);
        VisualizationViewer<?, ?> viewer = (VisualizationViewer<?, ?>) ((Container) frame.getContentPane().getComponent(0)).getComponent(0);

        assertEquals("[node1: 0.0, node2: 1.0, node3: 0.1, node4: 1.0, node5: 0.0]", labels(viewer, steps, 0).toString());
        List<String> result = labels(viewer, steps, steps.getMaximum() - 1);
        // The fixed point of p = 0.2 W p + 0.8 p0 on this path graph
        double[] expected = {0.0841667, 0.8416667, 0.2483333, 0.8416667, 0.0841667};
        for (int i = 0; i < expected.length; i++) {
            // The tolerance of 1e-5 covers the rounding of the expected values.
            assertEquals(expected[i], Double.parseDouble(result.get(i).split(": ")[1]), 1e-5);
        }
        // The last position shows the result, not a repeat of the step before it
        assertNotEquals(result, labels(viewer, steps, steps.getMaximum() - 2));
        frame.dispose();
    }

    private static List<String> labels(VisualizationViewer viewer, JScrollBar steps, int position) throws Exception {
        // Set on the event dispatch thread and waited for, so the labels read below belong to the
        // new position.
        SwingUtilities.invokeAndWait(() -> steps.setValue(position));
        Transformer<Object, String> label = viewer.getRenderContext().getVertexLabelTransformer();
        List<String> labels = new ArrayList<String>();
        for (Object vertex : viewer.getGraphLayout().getGraph().getVertices()) {
            labels.add(label.transform(vertex));
        }
        // Sorting orders node1 to node5 only while the names keep one digit.
        Collections.sort(labels);
        return labels;
    }
}
