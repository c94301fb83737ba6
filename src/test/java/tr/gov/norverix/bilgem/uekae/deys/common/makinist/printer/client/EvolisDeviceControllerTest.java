/*
 * Checks that executeCommand returns on the device's OK answer and throws an IOException carrying
 * any other answer, and that checkWindowsPrintQueue returns for a printer whose queue is empty.
 */
package tr.gov.norverix.bilgem.uekae.deys.common.makinist.printer.client;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.time.Duration;

import org.junit.jupiter.api.Test;

/** Runs against the iomem stand-in (stubs/native/iomem) and the WMI stand-in (stubs/src/main/java/wmi). */
class EvolisDeviceControllerTest
{
	@Test
	void executeCommandSucceedsOnOkAndFailsWithTheOtherAnswer() throws IOException
	{
		EvolisDeviceController controller = new EvolisDeviceController();
		controller.initEvolis("Evolis");
		controller.executeCommand("Ss"); // the device answers OK

		IOException e = assertThrows(IOException.class, () -> controller.executeCommand(""));
		assertEquals("ERROR", e.getMessage());
	}

	@Test
	void checkWindowsPrintQueueReturnsWhenThePrintersQueueIsEmpty()
	{
		// Runs the call in another thread and fails it after 10 seconds, so a wait that never ends
		// fails instead of hanging the test run.
		assertTimeoutPreemptively(Duration.ofSeconds(10),
				() -> new EvolisDeviceController().checkWindowsPrintQueue("Evolis 'card' printer"));
	}
}
