/*
 * Registers a DropTarget on the given component in the constructor and handles only the drop
 * itself. The Java file list flavor is tried first, then the URI list, whose lines filesOf turns
 * into Files. The listener is then called with whatever array results.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.external;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Makes a component a drop target for files dragged from the desktop or a file
 * manager and hands the dropped files to a {@link Listener}. Both the Java file
 * list and the "text/uri-list" form (used by Linux desktops) are read.
 */
public class FileDrop {

	private static final Logger logger = Logger.getLogger(FileDrop.class);

	private static final String URI_LIST_MIME = "text/uri-list;class=java.lang.String";

	/**
	 * Told about the files of each drop.
	 */
	public interface Listener {
		void filesDropped(File[] files);
	}

	private final Component component;
	private final Listener listener;

	public FileDrop(Component component, Listener listener) {
		this.component = component;
		this.listener = listener;
		new DropTarget(component, DnDConstants.ACTION_COPY_OR_MOVE, new DropHandler(), true);
	}

	public Component getComponent() {
		return component;
	}

	private final class DropHandler extends DropTargetAdapter {
		@Override
		public void drop(DropTargetDropEvent event) {
			try {
				Transferable transferable = event.getTransferable();
				File[] files = null;
				if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
					// The drop must be accepted before getTransferData is read.
					event.acceptDrop(DnDConstants.ACTION_COPY);
					List<?> list = (List<?>) transferable.getTransferData(DataFlavor.javaFileListFlavor);
					files = list.toArray(new File[list.size()]);
				} else {
					DataFlavor uriList = new DataFlavor(URI_LIST_MIME);
					if (transferable.isDataFlavorSupported(uriList)) {
						event.acceptDrop(DnDConstants.ACTION_COPY);
						files = filesOf((String) transferable.getTransferData(uriList));
					}
				}
				// This happens only when neither flavor is offered. An empty list, or a URI list
				// with no usable line, still reaches the listener as a zero-length array.
				if (files == null) {
					event.rejectDrop();
					return;
				}
				listener.filesDropped(files);
				event.dropComplete(true);
			} catch (Exception e) {
				logger.error(e, e);
				// This is also reached when the listener throws, so the drag source is told the
				// drop failed.
				event.dropComplete(false);
			}
		}
	}

	static File[] filesOf(String uriList) {
		List<File> files = new ArrayList<File>();
		for (String line : uriList.split("\r?\n")) {
			line = line.trim();
			// Blank lines and lines starting with # (comments in this format) are skipped.
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			try {
				files.add(new File(new URI(line)));
			} catch (Exception e) {
				logger.warn(e, e);
			}
		}
		return files.toArray(new File[files.size()]);
	}
}
