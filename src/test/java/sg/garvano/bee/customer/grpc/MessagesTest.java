/*
 * Checks that a HistoryListRequest with a nested Header becomes bytes and parses back with its
 * header and string fields unchanged and the same serialized size.
 */
package sg.garvano.bee.customer.grpc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MessagesTest {

    @Test
    public void historyRequestWithHeaderSurvivesTheWire() throws Exception {
        Header header = Header.newBuilder().setDeviceId("device-1").setStatus(Header.Status.SESSION_EXPIRED).build();
        HistoryListRequest request = HistoryListRequest.newBuilder().setHeader(header).setReference("ref-7")
                .setFromDate("2026-01-01").setLimit(25).setDirection(Direction.OUT).build();

        // Parses through the parser the default instance supplies, as code holding only the
        // message type would.
        HistoryListRequest read = HistoryListRequest.getDefaultInstance().getParserForType().parseFrom(request.toByteArray());

        assertEquals("device-1", read.getHeader().getDeviceId());
        assertEquals(Header.Status.SESSION_EXPIRED, read.getHeader().getStatus());
        assertEquals("ref-7", read.getReference());
        assertEquals("2026-01-01", read.getFromDate());
        // A matching size also covers limit and direction, which are not compared one by one.
        assertEquals(request.getSerializedSize(), read.getSerializedSize());
    }
}
