Placeholder for a live MPEG-TS stream, served by the API stand-in for tests. Not real video.
