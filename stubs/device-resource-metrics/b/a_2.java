// Stand-in for the device-resource metrics library's scheduler, which the app knows only under its
// shrunk name b.a_2 and only creates (MetricsSetupTask.getScheduler); the library is not served.
package b;

public class a_2 {
}
