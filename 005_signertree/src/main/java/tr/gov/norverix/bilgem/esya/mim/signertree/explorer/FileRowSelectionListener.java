/*
 * Reports a settled row selection in an EFXTable back to that table via notifyFileSelected, but
 * only when the row's element is a regular file.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer;

import java.io.File;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class FileRowSelectionListener implements ListSelectionListener {
   final EFXTable table;

   FileRowSelectionListener(EFXTable forTable) {
      this.table = forTable;
   }

   @Override
   public void valueChanged(ListSelectionEvent event) {
      if (!event.getValueIsAdjusting()) {
         int selectedRowModelIndex = this.table.getSelectedRow();
         if (selectedRowModelIndex < 0) {
            return;
         }

         // getSelectedRow gives a view index; converting it keeps the right file when rows are
         // sorted or filtered.
         int cond = this.table.convertRowIndexToModel(selectedRowModelIndex);
         File selectedFile;
         if ((selectedFile = ((EFXTableModel)this.table.getModel()).getRowElement(cond)).isFile()) {
            this.table.notifyFileSelected(selectedFile);
         }
      }

   }
}
