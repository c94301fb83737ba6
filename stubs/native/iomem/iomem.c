/*
 * Stand-in for the Evolis card printer's native "iomem" library (the calls EvolisDeviceController
 * makes through JNA). No printer is attached to this machine: each opened handle is a small
 * simulated device. It takes a command framed as ESC <command> CR and answers "OK"; anything
 * else (an empty command, a missing ESC or CR, a length that doesn't match) is answered with
 * "ERROR". GetStatusEvo fills a 256-value status block from the handle's state.
 *
 * Build (Linux): gcc -shared -fPIC -o target/native/libiomem.so stubs/native/iomem/iomem.c
 * JNA finds it through -Djna.library.path=target/native.
 */
#include <stdlib.h>
#include <string.h>

#define STATUS_SIZE 256

typedef struct {
    char printer[256];
    char answer[64]; /* answer waiting to be read; empty when nothing was sent */
    int commands;    /* commands written through this handle */
    int lastLength;  /* length of the last write */
} pebble;

static int timeoutMs = 0;

void *OpenPebble(const char *printerName)
{
    pebble *p;
    if (printerName == NULL || printerName[0] == '\0') {
        return NULL;
    }
    p = calloc(1, sizeof(pebble));
    if (p != NULL) {
        strncpy(p->printer, printerName, sizeof(p->printer) - 1);
    }
    return p;
}

int SetTimeout(int timeout)
{
    if (timeout <= 0) {
        return 0;
    }
    timeoutMs = timeout;
    return 1;
}

int WritePebble(void *handle, const char *data, int length)
{
    pebble *p = handle;
    int framed;
    if (p == NULL || data == NULL || length < 0 || (size_t) length > strlen(data)) {
        return 0;
    }
    framed = length > 2 && data[0] == 27 && data[length - 1] == 13 && (size_t) length == strlen(data);
    strcpy(p->answer, framed ? "OK" : "ERROR");
    p->commands++;
    p->lastLength = length;
    return 1;
}

int ReadPebble(void *handle, unsigned char *buffer, int length, int *bytesRead)
{
    pebble *p = handle;
    int n;
    if (p == NULL || buffer == NULL || bytesRead == NULL || p->answer[0] == '\0') {
        return 0; /* nothing to read: the read times out */
    }
    n = (int) strlen(p->answer);
    if (n > length) {
        n = length;
    }
    memcpy(buffer, p->answer, n);
    *bytesRead = n;
    p->answer[0] = '\0';
    return 1;
}

int ClosePebble(void *handle)
{
    if (handle == NULL) {
        return 0;
    }
    free(handle);
    return 1;
}

/* status[0]: 1 = ready, [1]: timeout in ms, [2]: commands written, [3]: length of the last write;
   the rest stay 0. */
int GetStatusEvo(void *handle, int *status)
{
    pebble *p = handle;
    if (p == NULL || status == NULL) {
        return 0;
    }
    memset(status, 0, STATUS_SIZE * sizeof(int));
    status[0] = 1;
    status[1] = timeoutMs;
    status[2] = p->commands;
    status[3] = p->lastLength;
    return 1;
}
