package com.torvobex.transportcompany.driverconsole.tools;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.activities.driver_dashboard.DriverDashboardActivity;
import com.torvobex.transportcompany.driverconsole.activities.driver_login.DriverLoginActivity;
import com.torvobex.transportcompany.driverconsole.activities.driver_map_dashboard.DriverMapDashboardActivity;
import com.torvobex.transportcompany.driverconsole.activities.transporter_configuration.TransporterConfigurationActivity;
import com.torvobex.transportcompany.driverconsole.activities.transporter_login.TransporterLoginActivity;
import com.torvobex.transportcompany.driverconsole.model.DriverTripList;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;

import java.util.List;

/**
 * The ways a user gets to the screens most jobs start from, through the app's own screens. Accounts
 * are those of stubs/server/seed.json.
 */
public final class Flows {
  public static final String TRANSPORTER = "fleet@greenfield.example";
  public static final String TRANSPORTER_PASSWORD = "Fleet#2024";
  /** Driver 201, first in the vehicle's driver list. */
  public static final String RAVI_PASSWORD = "Ravi@123";

  private Flows() {}

  /** From a new start: main login → transporter login → the configuration screen. */
  public static TransporterConfigurationActivity transporterLogin() {
    Activity mainLogin = Ui.launch();
    Ui.click(mainLogin, R.id.btn_tm_login);
    TransporterLoginActivity login = Ui.next(mainLogin, TransporterLoginActivity.class);
    Ui.type(login, R.id.edt_tm_user_name, TRANSPORTER);
    Ui.type(login, R.id.edt_tm_password, TRANSPORTER_PASSWORD);
    Ui.click(login, R.id.btn_tm_login);
    return Ui.next(login, TransporterConfigurationActivity.class);
  }

  /** The vehicle configured by its transporter, then the app started again: main login, on duty. */
  public static Activity configuredMainLogin() {
    transporterLogin();
    return Ui.restart();
  }

  /** Main login → driver login, with the vehicle's driver list loaded from the server. */
  public static DriverLoginActivity driverLoginScreen() {
    Activity mainLogin = configuredMainLogin();
    Ui.click(mainLogin, R.id.btn_driver_login);
    DriverLoginActivity login = Ui.next(mainLogin, DriverLoginActivity.class);
    ViewPager picker = login.findViewById(R.id.picker);
    Ui.await(() -> picker.getAdapter() != null && picker.getAdapter().getCount() > 0);
    return login;
  }

  /** Driver at carousel position {@code index} signs in with {@code password}: the dashboard. */
  public static DriverDashboardActivity driverLogin(int index, String password) {
    DriverLoginActivity login = driverLoginScreen();
    ((ViewPager) login.findViewById(R.id.picker)).setCurrentItem(index);
    Ui.type(login, R.id.driver_password_edt, password);
    Ui.click(login, R.id.btn_driverdashboard_login);
    return Ui.next(login, DriverDashboardActivity.class);
  }

  /** Driver 201 signs in, picks the trip from the dashboard list and continues: the map dashboard. */
  public static DriverMapDashboardActivity tripMap(long tripId) {
    DriverDashboardActivity dashboard = driverLogin(0, RAVI_PASSWORD);
    List<DriverTripList> trips = TSBAppSession.getInstance().getDriverLoginResponse().getDriver_trip_list();
    int index = 0;
    while (trips.get(index).getTrip_id() != tripId) index++;
    RecyclerView list = dashboard.findViewById(R.id.rcy_trip_selection);
    Ui.row(list, index).findViewById(R.id.linear_main_trip_selection).performClick();
    Ui.click(dashboard, R.id.btn_trip_continue);
    return Ui.next(dashboard, DriverMapDashboardActivity.class);
  }
}
