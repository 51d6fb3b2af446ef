package com.torvobex.transportcompany.driverconsole.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.activities.transporter_configuration.TransporterConfigurationActivity;
import com.torvobex.transportcompany.driverconsole.activities.transporter_login.TransporterLoginActivity;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.tools.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetupJobsTest {

  @Test
  public void transporterLogsInAndReachesConfiguration() {
    Activity mainLogin = Ui.launch();
    Ui.click(mainLogin, R.id.btn_tm_login);
    TransporterLoginActivity login = Ui.next(mainLogin, TransporterLoginActivity.class);
    Ui.type(login, R.id.edt_tm_user_name, "fleet@greenfield.example");
    Ui.type(login, R.id.edt_tm_password, "Fleet#2024");
    Ui.click(login, R.id.btn_tm_login);
    TransporterConfigurationActivity config = Ui.next(login, TransporterConfigurationActivity.class);
    assertNotNull(config);
    assertEquals("101", TSBAppSession.getInstance().getValue(config, "CUSTOMER_ID"));
    assertTrue(TSBAppSession.getInstance().getValueBoolean(config, "IS_VEHICLE_CONFIGURED"));
  }

  @Test
  public void transporterLoginWithWrongPasswordShowsServerMessage() {
    Activity mainLogin = Ui.launch();
    Ui.click(mainLogin, R.id.btn_tm_login);
    TransporterLoginActivity login = Ui.next(mainLogin, TransporterLoginActivity.class);
    Ui.type(login, R.id.edt_tm_user_name, "fleet@greenfield.example");
    Ui.type(login, R.id.edt_tm_password, "wrong");
    Ui.click(login, R.id.btn_tm_login);
    Ui.await(() -> "Wrong credentials provided".equals(Ui.lastToast()));
  }
}
