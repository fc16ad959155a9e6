package tattendtmp;

import com.velvirex.eduopus.run.AppDriver;
import org.junit.*;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TattendLeakTest {
    private AppDriver driver;
    @Before public void up() throws Exception { driver = new AppDriver(); }
    @After public void down() { driver.stop(); }
    @Test public void a() throws Exception { AppDriver.signIn("student", "student123"); Assert.fail("deliberate"); }
    @Test public void b() throws Exception { AppDriver.signIn("admin", "admin123"); }
}
