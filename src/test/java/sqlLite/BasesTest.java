package sqlLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BasesTest {

	@Test
	public void pointsInsertAddRetrancherEtSeuil() {
		PointBD bd = new PointBD(RuntimeEnvironment.getApplication());
		assertFalse(bd.isPlein());
		assertFalse(bd.hasPoints());
		bd.insert(0);
		assertTrue(bd.isPlein());
		assertFalse(bd.hasPoints());
		bd.addPoint(2);
		bd.retrancher();
		assertTrue(bd.hasPoints());
		bd.open();
		assertEquals(1, bd.getPoints());
		bd.close();
		bd.update(5);
		bd.open();
		assertEquals(5, bd.getPoints());
		bd.close();
	}

	@Test
	public void ecouteInsertAjouteEtRemetAZero() {
		ListenBD lbd = new ListenBD(RuntimeEnvironment.getApplication());
		assertFalse(lbd.isPlein());
		lbd.insertTemp(120);
		assertTrue(lbd.isPlein());
		lbd.ajouterTemp(30);
		lbd.open();
		assertEquals(150, lbd.getTmpListen());
		lbd.close();
		lbd.updateTmp(0);
		lbd.open();
		assertEquals(0, lbd.getTmpListen());
		lbd.close();
	}
}
