/*
 * Fans selection events from an EFXPanel out to the registered IFXSelectionListeners in
 * registration order, for plain files, double selections and SignDto selections. Each dispatch
 * first calls LazyLoadingTreeNode.loadRetainedArray: when it returns null every listener receives
 * the event, otherwise only the first one does. fileSelected also writes the prefix and the file's
 * path to standard output before dispatching.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.caldavex.safir.imzager.dto.SignDto;

class SelectionListenerMultiplexer implements IFXSelectionListener {
   final EFXPanel panel;
   /**
    * Duplicates are kept, so a listener added twice is called twice per event when every listener
    * is notified.
    */
   List<IFXSelectionListener> listeners;
   private static final String logPrefix;

   static {
      char[] key = "".toCharArray();
      int length = key.length;
      int index = 0;
      // a one-character string gets its first position decoded before the length check
      boolean decodeFirst = length == 1;

      // Same position-keyed XOR as the label in LazyTreeLoadingNode, with a different key table
      // and the constant 15.
      while (decodeFirst || index < length) {
         byte keyc;
         switch(index % 7) {
         case 0:
            keyc = 50;
            break;
         case 1:
            keyc = 34;
            break;
         case 2:
            keyc = 101;
            break;
         case 3:
            keyc = 29;
            break;
         case 4:
            keyc = 77;
            break;
         case 5:
            keyc = 95;
            break;
         default:
            keyc = 44;
         }

         key[index] = (char)(key[index] ^ (15 ^ keyc));
         ++index;
         decodeFirst = false;
      }

      logPrefix = (new String(key)).intern();
   }

   SelectionListenerMultiplexer(EFXPanel forEFXPanel) {
      this.panel = forEFXPanel;
      this.listeners = new ArrayList<>();
   }

   /**
    * Adding a listener from inside a callback can make the running iterator throw
    * ConcurrentModificationException on its next step.
    */
   public void addSelectionListener(IFXSelectionListener l) {
      this.listeners.add(l);
   }

   @Override
   public void fileSelected(File file) {
      int[] cond = LazyLoadingTreeNode.loadRetainedArray();
      // A null file throws NullPointerException here, before any listener runs.
      System.out.println(logPrefix + file.getPath());
      Iterator<IFXSelectionListener> iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         IFXSelectionListener l = iterator.next();
         l.fileSelected(file);
         // A non-null array stops dispatch after the first listener; for example, with three
         // listeners only the earliest-added one sees the event.
         if (cond != null) {
            break;
         }
      }

   }

   @Override
   public void fileDoubleSelected(File file) {
      int[] cond = LazyLoadingTreeNode.loadRetainedArray();
      Iterator<IFXSelectionListener> iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         IFXSelectionListener l = iterator.next();
         l.fileDoubleSelected(file);
         if (cond != null) {
            break;
         }
      }

   }

   @Override
   public void safirFileSelected(SignDto signDto) {
      int[] cond = LazyLoadingTreeNode.loadRetainedArray();
      Iterator<IFXSelectionListener> iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         IFXSelectionListener l = iterator.next();
         l.safirFileSelected(signDto);
         if (cond != null) {
            break;
         }
      }

   }

   @Override
   public void safirFileSelected(SignDto dto, boolean isActivationEvent) {
      int[] cond = LazyLoadingTreeNode.loadRetainedArray();
      Iterator<IFXSelectionListener> iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         IFXSelectionListener l = iterator.next();
         l.safirFileSelected(dto, isActivationEvent);
         if (cond != null) {
            break;
         }
      }

   }
}
