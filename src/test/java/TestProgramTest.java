/*
 * Captures all that the console program test prints to System.out and checks the text: the pathway
 * counts, the gene names of two orthologs, the first progress notices, and that the cancel message
 * comes after progress 9 and the task's cancel notice after it.
 */
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

/**
 * Runs the console program test against the KEGG cache that stubs/kegg-cache.sh loads.
 */
public class TestProgramTest {

    @Test
    public void mainComparesPathwaysThenCancelsTask() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Auto-flush makes each println reach the buffer at once.
        System.setOut(new PrintStream(printed, true));
        try {
            test.main(new String[0]);
        } finally {
            // Restored in finally so later tests print to the console even if main throws.
            System.setOut(out);
        }
        String lines = printed.toString();
        assertTrue(lines, lines.contains("Human: 0\nZymomonas: 0\nArabidopsis: 5\nA th.: ko:K00024 => mdh\n"
                + "A th.: ko:K00031 => IDH1, IDH2, icd\n"));
        assertTrue(lines, lines.contains("Got notification for progress: 0\nGot notification for progress: 1\n"));
        int cancel = lines.indexOf("Outer process send cancel event\n");
        assertTrue(lines, cancel > lines.indexOf("Got notification for progress: 9\n"));
        assertTrue(lines, lines.indexOf("Task got cancel notification\n") > cancel);
    }
}
