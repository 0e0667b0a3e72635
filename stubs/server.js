// Stand-in for the app's backend, which can't be had here. One program serves both parts the app
// reaches through its server_url setting:
//  - the chat socket (socket.io): each "community" and "disconnect_user" payload it receives is
//    printed as one JSON line {"event": name, "payload": ...};
//  - the state call (POST /api/state_call): answers from events.json by event id and api key.
// The port comes from PORT (default 3107, the one the app's server_url names).
const fs = require('fs');
const http = require('http');
const path = require('path');
const { Server } = require('socket.io');

const port = Number(process.env.PORT || 3107);
const events = JSON.parse(fs.readFileSync(path.join(__dirname, 'events.json'), 'utf8'));

function stateCall(request) {
  const event = events.find((e) => e.id === String(request.event_id));
  if (!event) {
    return { status: '404', message: 'No event ' + request.event_id };
  }
  if (event.api_key !== request.api_key) {
    return { status: '401', message: 'Wrong api key for event ' + event.id };
  }
  return { status: '200', message: 'State call successful', data: event.data };
}

const server = http.createServer((req, res) => {
  if (req.method !== 'POST' || req.url !== '/api/state_call') {
    res.writeHead(404);
    res.end();
    return;
  }
  let body = '';
  req.on('data', (chunk) => { body += chunk; });
  req.on('end', () => {
    let answer;
    try {
      answer = stateCall(JSON.parse(body));
    } catch (e) {
      answer = { status: '400', message: 'Unreadable request: ' + e.message };
    }
    res.writeHead(200, { 'Content-Type': 'application/json' });
    res.end(JSON.stringify(answer));
  });
});

const io = new Server(server);
io.on('connection', (socket) => {
  for (const name of ['community', 'disconnect_user']) {
    socket.on(name, (payload) => console.log(JSON.stringify({ event: name, payload })));
  }
});

server.listen(port, 'localhost', () => console.log(JSON.stringify({ listening: port })));
