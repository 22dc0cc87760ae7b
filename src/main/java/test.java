/*
 * Two manual checks run in order from main: a KEGG lookup through a cached API, then a cancellable
 * background task. testKeggCache fetches three link lists, strips from each any entry found in the
 * others, and prints a name line for each id that remains. testTask starts a slow counting task on
 * its own thread, waits, cancels it, and polls until it has ended.
 */
import de.gobics.keggapi.KeggAPICached;
import de.gobics.keggapi.KeggMysqlCache;
import de.gobics.marvis.utils.LoggingUtils;
import de.gobics.marvis.utils.task.AbstractTask;
import de.gobics.marvis.utils.task.AbstractTaskListener;

import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class test {

    public static void main(String[] args) throws Exception {
        LoggingUtils.initLogger(Level.FINER);
        testKeggCache();
        testTask();
    }

    private static void testKeggCache() throws Exception {
        KeggAPICached api = new KeggMysqlCache();
        // All three lists are requested with the same arguments.
        String[] human_pathways = api.link("ko", "path:map00020");
        String[] zymo_pathways = api.link("ko", "path:map00020");
        String[] ath_pathways = api.link("ko", "path:map00020");
        // Each call sees arrays already filtered by earlier calls: if all three hold x, human
        // drops it, zymo drops it because ath still holds it, but ath keeps it since neither
        // filtered array does any more.
        human_pathways = unique(human_pathways, zymo_pathways, ath_pathways);
        zymo_pathways = unique(zymo_pathways, human_pathways, ath_pathways);
        ath_pathways = unique(ath_pathways, zymo_pathways, human_pathways);
        System.out.println("Human: " + human_pathways.length);
        for (String pid : human_pathways) {
            System.out.println("Human: " + pid + " => " + api.get(pid).getAsLine("NAME"));
        }
        System.out.println("Zymomonas: " + zymo_pathways.length);
        for (String pid : zymo_pathways) {
            System.out.println("Zymon: " + pid + " => " + api.get(pid).getAsLine("NAME"));
        }
        System.out.println("Arabidopsis: " + ath_pathways.length);
        for (String pid : ath_pathways) {
            System.out.println("A th.: " + pid + " => " + api.get(pid).getAsLine("NAME"));
        }
    }

    /**
     * Rewrites the array in place; with org "xyz" the entry "path:xyz00010" becomes
     * "path:map00010".
     */
    private static void correctPathwayIds(String[] pathways, String org) {
        for (int i = 0; i < pathways.length; i++) {
            pathways[i] = pathways[i].replace(":" + org, ":map");
        }
    }

    /**
     * Keeps, in their original order, the entries of check that equal no entry of any removes
     * array; duplicates within check are all kept. For check {a, b} with removes {b} and {c} the
     * result is {a}.
     */
    private static String[] unique(String[] check, String[]... removes) {
        LinkedList<String> keep = new LinkedList<String>();
        for (String c : check) {
            boolean found = false;
            for (String[] a : removes) {
                for (String t : a) {
                    if (c.equals(t)) {
                        found = true;
                    }
                }
            }
            if (!found) {
                keep.add(c);
            }
        }
        return keep.toArray(new String[keep.size()]);
    }

    private static void testTask() throws Exception {
        final AbstractTask task = new AbstractTask<Object, Object>() {
            @Override
            protected Object doTask() throws Exception {
                int max = 100;
                setTaskTitle("Example task");
                setTaskDescription("Will not sleep 2seconds while counting to: " + max);
                setProgressMax(max);
                // Progress rises before each 2-second sleep and cancellation is only checked after
                // it, so a cancel takes effect up to two seconds late.
                for (int idx = 0; idx < max; idx++) {
                    incrementProgress();
                    System.out.println("Process run another iteration");
                    Thread.sleep(2000);
                    if (isCanceled()) {
                        System.out.println("Task got cancel notification");
                        return null;
                    }
                }
                return null;
            }
        };
        task.addTaskListener(new AbstractTaskListener() {

            @Override
            public void setTaskProgress(int percentage) {
                System.out.println("Got notification for progress: " + percentage);
            }
        });
        // Runs the task off the main thread so main can cancel it; any Throwable is logged instead
        // of being lost with the thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    task.perform();
                } catch (Throwable ex) {
                    Logger.getLogger(test.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }).start();
        // After about 20 seconds, roughly ten iterations, the cancel is sent; the loop then polls
        // every 5 seconds until the task reports it has terminated.
        Thread.sleep(20000);
        System.out.println("Outer process send cancel event");
        task.cancel();
        while (!task.isTerminated()) {
            Thread.sleep(5000);
        }
    }
}
