/*
 * Adds no members to IEvolisDeviceController and only gives that contract a second type name in
 * this package.
 */
package tr.gov.norverix.bilgem.esya.common.remote;

import tr.gov.norverix.bilgem.uekae.deys.common.makinist.printer.client.IEvolisDeviceController;

public interface IRemoteEvolisDeviceController extends IEvolisDeviceController {

}
