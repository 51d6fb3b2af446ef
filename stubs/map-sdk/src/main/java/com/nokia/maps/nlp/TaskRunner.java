// Stand-in for the map SDK (no registry serves it): runs a task on its own named thread.
package com.nokia.maps.nlp;

public class TaskRunner {
    static void execute(Runnable task, String name) {
        new Thread(task, name).start();
    }
}
