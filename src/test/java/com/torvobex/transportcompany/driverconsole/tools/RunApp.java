package com.torvobex.transportcompany.driverconsole.tools;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * "Starts the app" outside a test report: runs {@link LaunchScenario} (the launcher activity from
 * AndroidManifest.xml, under Robolectric) and exits 0/1. Robolectric only sets up its Android sandbox
 * from a JUnit runner, so this main drives one through JUnitCore.
 *
 * <p>mvn -q test-compile exec:exec@run-app
 */
public final class RunApp {
  public static void main(String[] args) {
    Result result = new JUnitCore().run(LaunchScenario.class);
    for (Failure f : result.getFailures()) {
      System.err.println(f.getTestHeader() + ": " + f.getTrace());
    }
    System.exit(result.wasSuccessful() ? 0 : 1);
  }
}
